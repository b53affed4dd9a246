// Stands in for the game client's class Geometry: world x to screen x.
public class Geometry {
    static int cameraX;

    static int wrap(int guard, int x) {
        return x - cameraX;
    }
}

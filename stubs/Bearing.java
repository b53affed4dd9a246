// Stands in for the game client's class Bearing: world y to screen y.
public class Bearing {
    static int cameraY;

    static int convert(byte guard, int y) {
        return y - cameraY;
    }
}

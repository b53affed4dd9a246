// Stands in for the game client's class Zoom: the camera scale, 256 = 1.0.
public class Zoom {
    static int level = 256;
}

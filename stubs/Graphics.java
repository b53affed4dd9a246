// Stands in for the game client's class Graphics: the shared fonts and the free-camera switch.
public class Graphics {
    static GameFont largeFont;
    static GameFont canvas;
    static boolean freeCamera;
}

// Stands in for the game client's class Graphics: the shared fonts and the free-camera switch.
public class Graphics {
    static GameFont largeFont = new GameFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 16));
    static GameFont canvas = new GameFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 12));
    static boolean freeCamera;
}

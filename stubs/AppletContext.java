// Stands in for the game client's class AppletContext.
public class AppletContext {
    static java.awt.Canvas canvas;
}

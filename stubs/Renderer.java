// Stands in for the game client's class Renderer: keeps the entry it was last asked to draw.
public class Renderer {
    static String title;
    static String details;
    static int x;
    static int y;

    static void draw(String title, boolean a, int x, String details, int y, boolean b) {
        Renderer.title = title;
        Renderer.details = details;
        Renderer.x = x;
        Renderer.y = y;
    }
}

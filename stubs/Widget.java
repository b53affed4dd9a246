// Stands in for the game client's class Widget: a Handler that also keeps its position on screen.
public class Widget extends Handler {
    static String emptyText = "";

    int screenX, screenY;
}

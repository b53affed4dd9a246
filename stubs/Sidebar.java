// Stands in for the game client's class Sidebar: the side panel; the stand-in keeps whether it shows.
public class Sidebar {
    static boolean shown;

    static void refresh(boolean show, boolean guard, int panel) {
        shown = show;
    }
}

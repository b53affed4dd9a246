// Stands in for the game client's class ScrollBar: a scroll bar's bounds and visibility.
public class ScrollBar {
    int x, y, width, height;
    boolean visible;

    boolean isVisible(byte guard) {
        return visible;
    }
}

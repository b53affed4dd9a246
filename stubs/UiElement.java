// Stands in for the game client's class UiElement: a widget that is drawn at a position and can sit in a list.
public class UiElement extends ListNode {
    int drawnX;
    int drawnY;

    /** Draws the element at (x, y); the stand-in keeps the position. */
    void renderEntries(int guard, int flag, int x, int y) {
        drawnX = x;
        drawnY = y;
    }
}

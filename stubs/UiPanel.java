// Stands in for the game client's class UiPanel: a scroll pane with a message label, also painted behind lists.
public class UiPanel extends TextComponent {
    TextComponent messageLabel = new TextComponent(0L, null);
    /** What updateScroll answers: whether the pane is scrolled away from its rest position. */
    boolean scrolled;
    boolean focused;

    UiPanel() {
        super(0L, null);
    }

    final boolean updateScroll(int wheelStep, boolean focused, boolean force, int guard, boolean flag, int rowStep) {
        this.focused = focused;
        return scrolled;
    }

    /** Paints the panel behind the owner at (x, y); the stand-in keeps the position. */
    final void paint(int guard, boolean flag, int y, UiContainer owner, int x) {
        drawnX = x;
        drawnY = y;
    }
}

// Stands in for the game client's class ListEntry: a selectable entry of a list widget.
public class ListEntry extends UiElement {
    boolean selected;
    boolean removable;
    boolean finished;
    UiContainer parent;

    /** The element the entry shows: the entry itself. */
    UiElement getContent(boolean guard) {
        return this;
    }

    boolean shouldRemove(int guard) {
        return removable;
    }

    boolean isFinished(int guard) {
        return finished;
    }

    void unlink(byte guard) {
        detach();
    }

    void setParent(UiContainer parent, int guard) {
        this.parent = parent;
    }
}

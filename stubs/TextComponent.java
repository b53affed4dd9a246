// Stands in for the game client's class TextComponent: a widget with bounds, text, colours and child widgets.
public class TextComponent extends ListEntry {
    long id;
    GameFont font;
    String text;
    Sprite icon;
    int alignment, textColor, hoverColor, shadeColor, activeColor;
    int x, y, width, height, innerWidth, absoluteX, absoluteY;
    int clickedButton;
    boolean visible = true;
    boolean hovered;
    Labels2 children;

    /** A style, when given, lends its font, alignment and colours. */
    TextComponent(long id, TextComponent style) {
        this.id = id;
        if (style != null) {
            font = style.font;
            alignment = style.alignment;
            textColor = style.textColor;
            hoverColor = style.hoverColor;
            shadeColor = style.shadeColor;
            activeColor = style.activeColor;
        }
    }

    final void setBounds(boolean guard, int width, int x, int y, int height) {
        this.width = width;
        this.innerWidth = width;
        this.x = x;
        this.y = y;
        this.height = height;
    }

    final void addChild(byte guard, TextComponent child) {
        if (children == null) {
            children = new Labels2();
        }
        children.add(0, child);
    }

    /** Puts the child right after previous, or first when previous is null. */
    final void insertChild(boolean guard, int mode, TextComponent child, TextComponent previous) {
        if (children == null) {
            children = new Labels2();
        }
        ListNode after = previous != null ? previous : children.head;
        child.detach();
        child.prev = after;
        child.next = after.next;
        after.next.prev = child;
        after.next = child;
    }

    /** Works out each child's absolute position from this widget's and the child's own offset. */
    final void layoutChildren(boolean guard) {
        for (ListNode n = children.head.next; n != children.head; n = n.next) {
            TextComponent child = (TextComponent) n;
            child.absoluteX = absoluteX + child.x;
            child.absoluteY = absoluteY + child.y;
        }
    }
}

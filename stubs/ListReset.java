// Stands in for the game client's class ListReset: empties a list widget.
public class ListReset {
    /** Unlinks every child of the content widget. */
    static void reset(boolean guard, TextComponent content) {
        if (content.children != null) {
            for (ListNode n = content.children.first(0); n != null; n = content.children.next(0)) {
                n.detach();
            }
        }
    }
}

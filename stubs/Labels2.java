// Stands in for the game client's class Labels2: a doubly linked list of nodes, walked with first/next.
public class Labels2 {
    static String acceptedText;

    final ListNode head = new ListNode();
    private ListNode cursor;

    Labels2() {
        head.prev = head;
        head.next = head;
    }

    /** The hash the name tables are keyed by: h = 31 * h + c over the characters. */
    static int hash(boolean guard, String text) {
        return text.hashCode();
    }

    /** Appends the node at the end, taking it out of any chain it was in. */
    final void add(int guard, ListNode node) {
        node.detach();
        node.prev = head.prev;
        node.next = head;
        head.prev.next = node;
        head.prev = node;
    }

    final int size(boolean guard) {
        int count = 0;
        for (ListNode node = head.next; node != head; node = node.next) {
            count++;
        }
        return count;
    }

    /** Starts a walk. The successor is taken before the node is returned, so it may unlink itself. */
    final ListNode first(int guard) {
        return step(head.next);
    }

    final ListNode next(int guard) {
        return step(cursor);
    }

    private ListNode step(ListNode node) {
        if (node == null || node == head) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }
}

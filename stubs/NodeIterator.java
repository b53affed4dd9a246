// Stands in for the game client's class NodeIterator: a walk over a Labels2 with its own position.
public class NodeIterator {
    private final Labels2 list;
    private ListNode following;

    NodeIterator(Labels2 list) {
        this.list = list;
    }

    /** Returns the first node, or null. The successor is taken first, so the node may unlink itself. */
    final ListNode start(int guard) {
        return step(list.head.next);
    }

    final ListNode first(byte guard) {
        return start(guard);
    }

    final ListNode advance(byte guard) {
        return step(following);
    }

    final ListNode next(int guard) {
        return step(following);
    }

    private ListNode step(ListNode node) {
        if (node == null || node == list.head) {
            following = null;
            return null;
        }
        following = node.next;
        return node;
    }
}

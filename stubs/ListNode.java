// Stands in for the game client's class ListNode: a link in a Labels2 chain that can unlink itself.
public class ListNode {
    ListNode prev;
    ListNode next;

    /** Takes this node out of its chain; a node in no chain stays as it is. */
    final void detach() {
        if (prev != null) {
            prev.next = next;
            next.prev = prev;
            prev = null;
            next = null;
        }
    }
}

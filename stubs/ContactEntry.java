// Stands in for the game client's class ContactEntry: one friend or blocked player.
public class ContactEntry {
    long id;
    String name;
    boolean pendingOutgoing;
    boolean pendingIncoming;
}

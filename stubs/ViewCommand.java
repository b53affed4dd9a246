// Stands in for the game client's class ViewCommand: a command; it keeps what it was given.
public class ViewCommand {
    // The arguments of the last call, guards left out; null until called.
    static Object[] last;

    static void open(long playerId, String accountName, byte guard) {
        last = new Object[] { playerId, accountName };
    }
}

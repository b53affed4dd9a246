// Stands in for the game client's class ExtraCommand: a command; it keeps what it was given.
public class ExtraCommand {
    // The arguments of the last call, guards left out; null until called.
    static Object[] last;

    static void send(long playerId, String accountName, byte guard, int mode, int[] data) {
        last = new Object[] { playerId, accountName, mode, data };
    }
}

// Stands in for the game client's class ProfileCommand: a command; it keeps what it was given.
public class ProfileCommand {
    // The arguments of the last call, guards left out; null until called.
    static Object[] last;

    static void open(String accountName, byte guard, long playerId) {
        last = new Object[] { accountName, playerId };
    }
}

// Stands in for the game client's class PlayerCommand: a command; it keeps what it was given.
public class PlayerCommand {
    // The arguments of the last call, guards left out; null until called.
    static Object[] last;

    static void run(int guard, int value, long playerId) {
        last = new Object[] { value, playerId };
    }
}

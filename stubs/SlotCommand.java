// Stands in for the game client's class SlotCommand: a command; it keeps what it was given.
public class SlotCommand {
    // The arguments of the last call, guards left out; null until called.
    static Object[] last;

    static void run(int guard, int value, int slot) {
        last = new Object[] { value, slot };
    }
}

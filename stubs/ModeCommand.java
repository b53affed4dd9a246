// Stands in for the game client's class ModeCommand: a command; it keeps what it was given.
public class ModeCommand {
    // The arguments of the last call, guards left out; null until called.
    static Object[] last;

    static void run(int guard, int kind, int mode, int value) {
        last = new Object[] { kind, mode, value };
    }
}

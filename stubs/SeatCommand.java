// Stands in for the game client's class SeatCommand: a command; it keeps what it was given.
public class SeatCommand {
    // The arguments of the last call, guards left out; null until called.
    static Object[] last;

    static void run(int slot, int kind, int value) {
        last = new Object[] { slot, kind, value };
    }
}

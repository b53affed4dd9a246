// Stands in for the game client's class RoomCommand: a command; it keeps what it was given.
public class RoomCommand {
    // The arguments of the last call, guards left out; null until called.
    static Object[] last;

    static void run(int slot, int value, byte guard) {
        last = new Object[] { slot, value };
    }
}

// Stands in for the game client's class Input: whether input is available.
public class Input {
    static boolean available = true;

    static boolean isAvailable(byte guard) {
        return available;
    }
}

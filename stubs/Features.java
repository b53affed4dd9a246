// Stands in for the game client's class Features: whether optional features are available.
public class Features {
    static boolean available;

    static boolean isAvailable(byte guard) {
        return available;
    }
}

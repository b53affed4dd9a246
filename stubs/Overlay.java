// Stands in for the game client's class Overlay: the game overlay.
public class Overlay {
    static boolean visible;

    static void update(byte guard) {
    }
}

// Stands in for the game client's class Audio: the sound switch.
public class Audio {
    static boolean enabled;

    static void toggle(boolean on) {
        enabled = on;
    }
}

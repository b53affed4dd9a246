// Stands in for the game client's class ScreenManager: switches screens; keeps what it was asked.
public class ScreenManager {
    static Object shown;
    static int resets;

    static void show(Object screen, int mode, boolean flag) {
        shown = screen;
    }

    static void reset(int guard, int mode) {
        resets++;
    }
}

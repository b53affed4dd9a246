// Stands in for the game client's class Clock: the game clock, camera zoom and list spacing.
public class Clock {
    static double zoom = 1024.0;
    static int separatorHeight;
    static boolean busy;

    static long millis(int guard) {
        return System.currentTimeMillis();
    }

    static boolean isBusy(int guard) {
        return busy;
    }
}

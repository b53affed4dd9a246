// Stands in for the game client's class RegionHelper: a command; it keeps what it was given.
public class RegionHelper {
    // The arguments of the last call, guards left out; null until called.
    static Object[] last;

    static void fillRegion(int guard, int x, int y, int value) {
        last = new Object[] { x, y, value };
    }
}

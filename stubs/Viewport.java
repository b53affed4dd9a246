// Stands in for the game client's class Viewport: the vertical world-to-screen mapping and the account check.
public class Viewport {
    static int toScreenY(byte guard, int y) {
        return Bearing.convert(guard, y);
    }

    /** A non-zero account status (a restriction) matches. */
    static boolean matches(int status, int guard) {
        return status != 0;
    }
}

// Stands in for the game client's class ScreenHolder: the running screen, the screen id and the camera height.
public class ScreenHolder {
    static volatile ScreenBase current;
    /** Holds the id of the screen shown; 0 is the menu. */
    static final ScreenHolder session = new ScreenHolder();
    static double cameraY;

    volatile int screenId;

    /** Keeps a file's bytes in the cache: the array itself, or a copy when asked. */
    static Object pack(byte[] data, boolean copy, int guard) {
        return copy && data != null ? data.clone() : data;
    }
}

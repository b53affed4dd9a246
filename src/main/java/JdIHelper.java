/**
 * Sets and returns the static long IndexState.stamp without any validation.
 */
final class JdIHelper {

    static void setIZ(long value) {
        IndexState.stamp = value;
    }

    static long getIZ() {
        return IndexState.stamp;
    }
}

// Stands in for the game client's class ArrayUtil.
public class ArrayUtil {
    static void copy(byte[] from, int fromPos, byte[] to, int toPos, int length) {
        System.arraycopy(from, fromPos, to, toPos, length);
    }
}

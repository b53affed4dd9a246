/**
 * Writes its argument straight into the static IndexState.index, with no range check.
 */
final class IoIHelper {

    static void setIX(int value) {
        IndexState.index = value;
    }
}

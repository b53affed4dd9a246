/**
 * Gets and sets the static BoundState.handler directly, with no checks or copying.
 */
final class FiBHelper {

    static void setBN(Handler value) {
        BoundState.handler = value;
    }

    static Handler getBN() {
        return BoundState.handler;
    }
}

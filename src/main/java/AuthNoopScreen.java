/**
 * A do-nothing screen that consumes every key press and ignores all other
 * callbacks.
 */
final class AuthNoopScreen extends ScreenBase {
    AuthNoopScreen() {
        // Both the base constructor and screenKind get 99; what 99 stands for is not explained by
        // the code here.
        super(99);
        screenKind = 99;
    }

    @Override void onFrame(int px, boolean pressed) { }

    /**
     * Returning true for every key stops any key from reaching handlers past this screen.
     */
    @Override boolean acceptKey(int press, int modifier, char code) {
        return true; // consume everything
    }

    @Override void onFlag(byte flag, boolean value) { }

    @Override void onEvent(int kind, boolean pressed, int id, ScreenBase holder) { }
}

/**
 * Returns the static BoundState.label as it stands, with no null check or default.
 */
final class FnBHelper {

    static String getBF() {
        return BoundState.label;
    }
}

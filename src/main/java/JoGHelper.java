/**
 * Returns the static GlobalState.handler, the same field that ElHelper reads and writes.
 */
final class JoGHelper {

    static Handler getA() {
        return GlobalState.handler;
    }
}

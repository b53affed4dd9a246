// Stands in for the game client's class ErrorWrapper: wraps a failure with the call it passed through.
public class ErrorWrapper {
    static RuntimeException wrap(Throwable cause, String where) {
        return new RuntimeException(where, cause);
    }
}

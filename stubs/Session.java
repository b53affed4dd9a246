// Stands in for the game client's class Session: the current session, its ticker text and state.
public class Session {
    static ClientSession current;
    static String ticker;
    static boolean active;
    /** The status and reason code of the last disconnect. */
    static int disconnectStatus, disconnectCode;

    static boolean isActive(int guard) {
        return active;
    }

    static void disconnect(int status, byte guard, int code) {
        disconnectStatus = status;
        disconnectCode = code;
    }
}

// Stands in for the game client's class SessionState: the connection to the game server, if any.
public class SessionState {
    static SessionState connection;

    boolean alive;

    boolean isAlive(int guard) {
        return alive;
    }
}

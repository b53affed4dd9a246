// Stands in for the game client's class Connection: the connection mode and state.
public class Connection {
    static int mode;
    /** 2 connected, 1 connecting. */
    static int state;
}

// Stands in for the game client's class ConnectState: the step the server connection has reached.
public class ConnectState {
    static int step;
}

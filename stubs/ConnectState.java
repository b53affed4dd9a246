// Stands in for the game client's class ConnectState.
public class ConnectState {
}

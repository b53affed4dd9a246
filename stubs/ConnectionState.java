// Stands in for the game client's class ConnectionState.
public class ConnectionState {
}

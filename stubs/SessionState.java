// Stands in for the game client's class SessionState.
public class SessionState {
}

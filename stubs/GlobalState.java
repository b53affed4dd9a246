// Stands in for the game client's class GlobalState.
public class GlobalState {
}

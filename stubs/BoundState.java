// Stands in for the game client's class BoundState.
public class BoundState {
}

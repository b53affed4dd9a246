// Stands in for the game client's class IndexState.
public class IndexState {
}

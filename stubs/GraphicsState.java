// Stands in for the game client's class GraphicsState.
public class GraphicsState {
}

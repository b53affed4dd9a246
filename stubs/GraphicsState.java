// Stands in for the game client's class GraphicsState: the drawing state.
public class GraphicsState {
    static void reset(int guard) {
    }
}

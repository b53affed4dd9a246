// Stands in for the game client's class FrameRenderer: renders an actor frame into the sprite buffer.
public class FrameRenderer {
    static void render(int variant, ActionQueue queue, int frame, boolean flip, int scale) {
    }
}

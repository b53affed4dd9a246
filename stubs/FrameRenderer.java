// Stands in for the game client's class FrameRenderer.
public class FrameRenderer {
}

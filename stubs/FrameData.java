// Stands in for the game client's class FrameData.
public class FrameData {
}

// Stands in for the game client's class FrameSync.
public class FrameSync {
}

// Stands in for the game client's class FrameSync: the frame pacing.
public class FrameSync {
    static void update(byte guard) {
    }
}

// Stands in for the game client's class FrameData: prebuilt frames by variant and direction.
public class FrameData {
    static byte[][][] frames;
}

// Stands in for the game client's class SpriteData: sprite frames by variant, stage and direction, and the render buffer.
public class SpriteData {
    static byte[][][][] frames;
    static Sprite buffer;
}

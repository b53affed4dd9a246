// Stands in for the game client's class CursorConfig: the sprite the player preview is drawn into.
public class CursorConfig {
    static Sprite cursor = new Sprite(256, 380);
}

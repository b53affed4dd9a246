// Stands in for the game client's class SpriteLoader.
public class SpriteLoader {
}

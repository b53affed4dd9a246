// Stands in for the game client's class SpriteData.
public class SpriteData {
}

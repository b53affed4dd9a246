// Stands in for the game client's class SpriteStore.
public class SpriteStore {
}

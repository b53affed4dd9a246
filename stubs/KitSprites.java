// Stands in for the game client's class KitSprites.
public class KitSprites {
}

// Stands in for the game client's class ButtonSpriteSet.
public class ButtonSpriteSet {
}

// Stands in for the game client's class ButtonSpriteAlt.
public class ButtonSpriteAlt {
}

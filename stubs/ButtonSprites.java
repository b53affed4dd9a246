// Stands in for the game client's class ButtonSprites.
public class ButtonSprites {
}

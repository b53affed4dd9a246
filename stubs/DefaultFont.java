// Stands in for the game client's class DefaultFont.
public class DefaultFont {
}

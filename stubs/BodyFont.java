// Stands in for the game client's class BodyFont.
public class BodyFont {
}

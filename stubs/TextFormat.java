// Stands in for the game client's class TextFormat.
public class TextFormat {
}

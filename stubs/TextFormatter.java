// Stands in for the game client's class TextFormatter.
public class TextFormatter {
}

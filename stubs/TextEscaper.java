// Stands in for the game client's class TextEscaper.
public class TextEscaper {
}

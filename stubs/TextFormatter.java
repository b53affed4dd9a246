// Stands in for the game client's class TextFormatter, the same template filler as TextFormat.
public class TextFormatter extends TextFormat {
}

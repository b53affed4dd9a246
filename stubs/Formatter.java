// Stands in for the game client's class Formatter, the same template filler as TextFormat.
public class Formatter extends TextFormat {
}

// Stands in for the game client's class NumberFormatter.
public class NumberFormatter {
}

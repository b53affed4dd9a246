// Stands in for the game client's class NameFormatter.
public class NameFormatter {
}

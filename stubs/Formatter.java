// Stands in for the game client's class Formatter.
public class Formatter {
}

// Stands in for the game client's class Strings.
public class Strings {
}

// Stands in for the game client's class Joiner.
public class Joiner {
}

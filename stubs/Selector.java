// Stands in for the game client's class Selector.
public class Selector {
}

// Stands in for the game client's class NodeIterator.
public class NodeIterator {
}

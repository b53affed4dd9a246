// Stands in for the game client's class BlockLookup.
public class BlockLookup {
}

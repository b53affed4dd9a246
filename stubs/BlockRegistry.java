// Stands in for the game client's class BlockRegistry.
public class BlockRegistry {
}

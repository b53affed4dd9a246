// Stands in for the game client's class BlockRegistry: the block list (BlockLookup's), found by name.
public class BlockRegistry {
    static boolean contains(int guard, String name) {
        for (ContactEntry entry : BlockLookup.blocked) {
            if (entry.name != null && entry.name.equals(name)) {
                return true;
            }
        }
        return false;
    }
}

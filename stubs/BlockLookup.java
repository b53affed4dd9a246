// Stands in for the game client's class BlockLookup: the block list, found by player id.
public class BlockLookup {
    static final java.util.List<ContactEntry> blocked = new java.util.ArrayList<>();

    static ContactEntry find(int guard, long id) {
        for (ContactEntry entry : blocked) {
            if (entry.id == id) {
                return entry;
            }
        }
        return null;
    }
}

// Stands in for the game client's class NameTable: name hashes to ids in an archive index.
import java.util.HashMap;
import java.util.Map;

public class NameTable {
    final Map<Integer, Integer> ids = new HashMap<>();

    // The id stored under the hash, or -1.
    int lookup(int hash, int guard) {
        return ids.getOrDefault(hash, -1);
    }
}

// Stands in for the game client's class ObjectCache: objects kept by key.
import java.util.HashMap;

public class ObjectCache {
    HashMap<Long, Object> entries;

    ObjectCache(int size) {
        entries = new HashMap<>(size);
    }

    Object lookup(boolean guard, long key) {
        return entries.get(key);
    }

    void store(Object value, int guard, long key) {
        entries.put(key, value);
    }
}

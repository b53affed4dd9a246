// Stands in for the game client's class LruCache: keeps the most recently used values up to a capacity.
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache {
    private final Map<Integer, Object> values;

    LruCache(int capacity) {
        values = new LinkedHashMap<Integer, Object>(16, 0.75f, true) {
            protected boolean removeEldestEntry(Map.Entry<Integer, Object> eldest) {
                return size() > capacity;
            }
        };
    }

    Object get(int key, byte guard) {
        return values.get(key);
    }

    void put(int key, Object value, byte guard) {
        values.put(key, value);
    }
}

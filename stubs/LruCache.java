// Stands in for the game client's class LruCache.
public class LruCache {
}

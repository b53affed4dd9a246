// Stands in for the game client's class CacheIndex.
public class CacheIndex {
}

// Stands in for the game client's class ObjectCache.
public class ObjectCache {
}

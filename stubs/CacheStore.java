// Stands in for the game client's class CacheStore.
public class CacheStore {
    static BufferedFile file;
}

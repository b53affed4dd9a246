// Stands in for the game client's class ChannelCache: the cached channel entry.
public class ChannelCache {
    static ChannelCache entry;
}

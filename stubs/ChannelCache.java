// Stands in for the game client's class ChannelCache.
public class ChannelCache {
}

// Stands in for the game client's class ChannelPrefixes.
public class ChannelPrefixes {
}

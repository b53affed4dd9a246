// Stands in for the game client's class ChannelPrefixes: the chat prefixes by channel.
public class ChannelPrefixes {
    static String[] values;
}

// Stands in for the game client's class ChannelOptions: whether the custom channel tag is used.
public class ChannelOptions {
    static boolean useCustomTag;
}

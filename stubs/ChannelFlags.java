// Stands in for the game client's class ChannelFlags.
public class ChannelFlags {
}

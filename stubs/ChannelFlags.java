// Stands in for the game client's class ChannelFlags: whether a channel join is pending.
public class ChannelFlags {
    static boolean pending;
}

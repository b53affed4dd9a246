// Stands in for the game client's class ChannelState: the current chat channel.
public class ChannelState {
    static ChannelState current;
    String title;
}

// Stands in for the game client's class ChannelState.
public class ChannelState {
}

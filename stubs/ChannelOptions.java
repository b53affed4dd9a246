// Stands in for the game client's class ChannelOptions.
public class ChannelOptions {
}

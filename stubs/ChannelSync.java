// Stands in for the game client's class ChannelSync.
public class ChannelSync {
}

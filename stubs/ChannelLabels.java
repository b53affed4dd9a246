// Stands in for the game client's class ChannelLabels.
public class ChannelLabels {
}

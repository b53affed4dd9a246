// Stands in for the game client's class ChannelLabels: the channel joining label.
public class ChannelLabels {
    static String joining;
}

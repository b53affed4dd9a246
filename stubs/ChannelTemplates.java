// Stands in for the game client's class ChannelTemplates.
public class ChannelTemplates {
}

// Stands in for the game client's class ChannelTemplates: the channel tag template.
public class ChannelTemplates {
    static String tag;
}

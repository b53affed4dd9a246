// Stands in for the game client's class ChannelRequest: the pending channel request.
public class ChannelRequest {
    static ChannelRequest pending;
}

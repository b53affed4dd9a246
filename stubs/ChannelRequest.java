// Stands in for the game client's class ChannelRequest.
public class ChannelRequest {
}

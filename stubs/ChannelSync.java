// Stands in for the game client's class ChannelSync: requests the channel state from the server.
public class ChannelSync {
    static void run(int guard) {
    }
}

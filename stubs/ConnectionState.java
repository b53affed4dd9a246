// Stands in for the game client's class ConnectionState: whether the link is up or lost, and the chat history.
public class ConnectionState {
    static boolean lost;
    static boolean online;
    static ChatLog history = new ChatLog();

    static boolean isOnline(int guard) {
        return online;
    }
}

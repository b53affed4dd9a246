// Stands in for the game client's class ClientSession: the logged-in session's settings and chat log.
public class ClientSession {
    ChatFilter settings = new ChatFilter();
    ChatMessages chat = new ChatMessages();
}

// Stands in for the game client's class Chat: the chat panel on show.
public class Chat {
    static ChatPanel panel;
}

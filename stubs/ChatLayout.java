// Stands in for the game client's class ChatLayout: the chat layout width.
public class ChatLayout {
    static int width;
}

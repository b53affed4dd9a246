// Stands in for the game client's class ChatText: a text.
public class ChatText {
    static String title = "Chat";
}

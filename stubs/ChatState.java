// Stands in for the game client's class ChatState: the chat mode and whether chat is suppressed.
public class ChatState {
    static int mode;
    static boolean suppressed;
}

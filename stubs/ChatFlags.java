// Stands in for the game client's class ChatFlags: whether the chat line is greyed out.
public class ChatFlags {
    static boolean greyed;
}

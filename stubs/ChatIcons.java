// Stands in for the game client's class ChatIcons: whether chat icons are hidden.
public class ChatIcons {
    static boolean hidden;

    static boolean isHidden(int guard) {
        return hidden;
    }
}

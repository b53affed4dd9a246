// Stands in for the game client's class ChatFilter: the player's chat filter setting.
public class ChatFilter {
    boolean muted;

    static boolean isMuted(int guard, ChatFilter settings) {
        return settings.muted;
    }
}

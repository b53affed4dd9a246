// Stands in for the game client's class ChatMessages: a chat log, and the channel notice text.
import java.util.ArrayList;
import java.util.List;

public class ChatMessages {
    static String channelNotice;

    final List<Integer> types = new ArrayList<>();
    final List<String> messages = new ArrayList<>();

    void addMessage(int guard, int type, String text) {
        types.add(type);
        messages.add(text);
    }
}

// Stands in for the game client's class FriendMessage: opens a private message and gives the chat line telling of it.
public class FriendMessage {
    static Object[] last;

    static String compose(int value, byte guard, String accountName) {
        last = new Object[] { value, accountName };
        return "Private message to " + accountName;
    }
}

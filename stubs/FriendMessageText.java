// Stands in for the game client's class FriendMessageText.
public class FriendMessageText {
    static String option = "Message <%0>";
}

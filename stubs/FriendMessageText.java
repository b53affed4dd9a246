// Stands in for the game client's class FriendMessageText.
public class FriendMessageText {
}

// Stands in for the game client's class FriendMessage.
public class FriendMessage {
}

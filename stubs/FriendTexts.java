// Stands in for the game client's class FriendTexts.
public class FriendTexts {
}

// Stands in for the game client's class FriendsScreen.
public class FriendsScreen {
}

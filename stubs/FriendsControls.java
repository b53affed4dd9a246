// Stands in for the game client's class FriendsControls.
public class FriendsControls {
}

// Stands in for the game client's class FriendLookup.
public class FriendLookup {
}

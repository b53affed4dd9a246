// Stands in for the game client's class FriendRegistry.
public class FriendRegistry {
}

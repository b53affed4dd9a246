// Stands in for the game client's class FriendRegistry: the friend list (FriendLookup's), found by name.
public class FriendRegistry {
    static FriendRecord find(String name, byte guard) {
        for (FriendRecord friend : FriendLookup.friends) {
            if (friend.name != null && friend.name.equals(name)) {
                return friend;
            }
        }
        return null;
    }
}

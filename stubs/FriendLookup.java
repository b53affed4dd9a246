// Stands in for the game client's class FriendLookup: the friend list, found by player id.
public class FriendLookup {
    static final java.util.List<FriendRecord> friends = new java.util.ArrayList<>();

    static ContactEntry find(long id, boolean guard) {
        for (FriendRecord friend : friends) {
            if (friend.id == id) {
                return friend;
            }
        }
        return null;
    }
}

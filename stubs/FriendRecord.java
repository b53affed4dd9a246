// Stands in for the game client's class FriendRecord.
public class FriendRecord {
}

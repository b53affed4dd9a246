// Stands in for the game client's class FriendRecord: a friend, the same record as ContactEntry.
public class FriendRecord extends ContactEntry {
}

// Stands in for the game client's class FriendRow.
public class FriendRow {
}

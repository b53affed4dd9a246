// Stands in for the game client's class FriendTexts: the offline status text.
public class FriendTexts {
    static String offline;
}

// Stands in for the game client's class AccountInfo: the player's account name.
public class AccountInfo {
    static String name;
}

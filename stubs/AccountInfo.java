// Stands in for the game client's class AccountInfo.
public class AccountInfo {
}

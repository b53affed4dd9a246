// Stands in for the game client's class AccountState: the account's status code.
public class AccountState {
    static int status;
}

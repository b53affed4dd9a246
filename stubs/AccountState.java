// Stands in for the game client's class AccountState.
public class AccountState {
}

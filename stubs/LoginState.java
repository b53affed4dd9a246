// Stands in for the game client's class LoginState.
public class LoginState {
}

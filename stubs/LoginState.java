// Stands in for the game client's class LoginState: the step the login has reached.
public class LoginState {
    static int step;
}

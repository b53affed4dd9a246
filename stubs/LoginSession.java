// Stands in for the game client's class LoginSession.
public class LoginSession {
}

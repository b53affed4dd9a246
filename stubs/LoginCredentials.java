// Stands in for the game client's class LoginCredentials.
public class LoginCredentials {
}

// Stands in for the game client's class LoginSession: the account identity the game sends on login.
public class LoginSession {
    static volatile String wireIdentity;
}

// Stands in for the game client's class LoginCredentials: takes the credentials the game logs in with.
public class LoginCredentials {
    static volatile boolean member;
    static volatile String password, account;

    /** Keeps the credentials; no game server is contacted, so the handshake is ready at once. */
    static void store(boolean member, String password, String account, int guard) {
        LoginCredentials.member = member;
        LoginCredentials.password = password;
        LoginCredentials.account = account;
        Handshake.state = HandshakeState.ready;
    }
}

// Stands in for the game client's class PlayerIdentity: the logged-in player's name, null until logged in.
public class PlayerIdentity {
    static volatile String username;
}

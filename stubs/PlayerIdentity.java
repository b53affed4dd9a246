// Stands in for the game client's class PlayerIdentity.
public class PlayerIdentity {
}

// Stands in for the game client's class Session.
public class Session {
}

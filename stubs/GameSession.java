// Stands in for the game client's class GameSession.
public class GameSession {
}

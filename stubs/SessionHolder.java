// Stands in for the game client's class SessionHolder.
public class SessionHolder {
    static GameSession active;
}

// Stands in for the game client's class SessionInfo.
public class SessionInfo {
}

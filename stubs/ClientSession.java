// Stands in for the game client's class ClientSession.
public class ClientSession {
}

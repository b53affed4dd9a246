// Stands in for the game client's class ServerLink.
public class ServerLink {
}

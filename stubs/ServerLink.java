// Stands in for the game client's class ServerLink: whether the server link is up.
public class ServerLink {
    static boolean connected;
}

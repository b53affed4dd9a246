// Stands in for the game client's class ClientInfo.
public class ClientInfo {
    static int revision;
}

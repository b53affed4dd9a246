// Stands in for the game client's class ServerInfo.
public class ServerInfo {
    static int port;
}

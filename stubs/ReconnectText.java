// Stands in for the game client's class ReconnectText: a text.
public class ReconnectText {
    static String message = "Connection lost - attempting to reconnect";
}

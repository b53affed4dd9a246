// Stands in for the game client's class LobbyText: a text.
public class LobbyText {
    static String welcome = "Welcome to the lobby";
}

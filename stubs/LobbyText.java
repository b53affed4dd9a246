// Stands in for the game client's class LobbyText.
public class LobbyText {
}

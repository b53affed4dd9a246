// Stands in for the game client's class LobbyScreen.
public class LobbyScreen {
}

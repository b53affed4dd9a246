// Stands in for the game client's class LobbyState.
public class LobbyState {
    static int stage;
    static boolean inLobby;
}

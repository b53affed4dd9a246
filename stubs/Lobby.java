// Stands in for the game client's class Lobby.
public class Lobby {
}

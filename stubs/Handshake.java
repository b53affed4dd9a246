// Stands in for the game client's class Handshake.
public class Handshake {
}

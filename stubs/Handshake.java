// Stands in for the game client's class Handshake: the game-server handshake's current state.
public class Handshake {
    static volatile HandshakeState state;
}

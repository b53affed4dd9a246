// Stands in for the game client's class HandshakeState: the states of the game-server handshake.
public class HandshakeState {
    static final HandshakeState ready = new HandshakeState();
}

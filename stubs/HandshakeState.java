// Stands in for the game client's class HandshakeState.
public class HandshakeState {
}

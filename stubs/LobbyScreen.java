// Stands in for the game client's class LobbyScreen: a command; it keeps what it was given.
public class LobbyScreen {
    // The arguments of the last call, guards left out; null until called.
    static Object[] last;

    static void open(byte guard) {
        last = new Object[0];
    }
}

// Stands in for the game client's class ClientActions: chat sent to the server, and sounds.
public class ClientActions {
    static void submitChat(String text, byte guard) {
        Network.sent.add("chat " + text);
    }

    static void playSound(int id, int guard) {
        Sound.play(id, guard);
    }
}

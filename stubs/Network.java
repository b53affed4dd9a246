// Stands in for the game client's class Network: keeps what would go to the server, one text per message.
public class Network {
    static final java.util.List<String> sent = new java.util.ArrayList<>();

    static void sendSelect(int kit, int guard) {
        sent.add("select " + kit);
    }
}

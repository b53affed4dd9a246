// Stands in for the game client's class Lobby: the lobby texts, the lobby joined, and the selection sent to it.
public class Lobby {
    static String offlineTicker = "Offline";
    static String notice = "Notice";
    static Object current;

    /** Sends the kit and list position chosen. */
    static void sendSelection(int guard) {
        Network.sent.add("selection " + KitTable.selected + " " + Selection.index);
    }
}

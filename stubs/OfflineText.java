// Stands in for the game client's class OfflineText: a text.
public class OfflineText {
    static String message = "Offline";
}

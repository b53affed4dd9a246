// Stands in for the game client's class StatusBar: the status label and the last message shown.
public class StatusBar {
    static TextComponent label = new TextComponent(0L, null);
    static String message;

    static void setMessage(boolean guard, String text) {
        message = text;
    }
}

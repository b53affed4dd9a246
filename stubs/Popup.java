// Stands in for the game client's class Popup: a pop-up message; the stand-in keeps the last one shown.
public class Popup {
    static String title;
    static String text;

    static void show(String sender, String title, int flags, int type, String text, int guard) {
        Popup.title = title;
        Popup.text = text;
    }
}

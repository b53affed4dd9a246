// Stands in for the game client's class Notice: a notice text, and the frames the lobby notice has left.
public class Notice {
    static int ticks;

    String text;
    boolean title;

    Notice(String text, boolean title) {
        this.text = text;
        this.title = title;
    }
}

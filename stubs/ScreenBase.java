// Stands in for the game client's class ScreenBase: the base of the screens the applet runs each frame.
public class ScreenBase {
    static ScreenBase current;
    static Sprite screen;

    int screenKind;
    Notice notice;
    int noticeTicks;

    ScreenBase(int screenKind) {
        this.screenKind = screenKind;
    }

    void onFrame(int px, boolean pressed) {
    }

    boolean acceptKey(int press, int modifier, char code) {
        return false;
    }

    void onFlag(byte flag, boolean value) {
    }

    void onEvent(int kind, boolean pressed, int id, ScreenBase holder) {
    }

    /** Keeps the notice to show and for how long. */
    void show(Notice notice, int ticks) {
        this.notice = notice;
        this.noticeTicks = ticks;
    }
}

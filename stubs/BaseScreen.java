// Stands in for the game client's class BaseScreen: a ScreenBase whose frame, key, flag and event calls reach its own hooks.
public class BaseScreen extends ScreenBase {
    Slot[] slots = new Slot[0];
    int layoutX;
    int redraws;
    int scrollTop, scrollBottom;

    BaseScreen() {
        super(0);
    }

    void onFrame(int px, boolean pressed) {
        paintScreen(px, pressed);
    }

    boolean acceptKey(int press, int modifier, char code) {
        return onKeyTyped(press, modifier, code);
    }

    void onFlag(byte flag, boolean value) {
        tick(flag, value);
    }

    void onEvent(int kind, boolean pressed, int id, ScreenBase holder) {
        redrawBackground(kind, pressed, id, holder);
    }

    int layoutOffset(int index, int seed) {
        return layoutX;
    }

    void onSelectionChanged(int index, int index2, boolean flag) {
    }

    void redrawBackground(int index, boolean flag, int index2, ScreenBase screen) {
    }

    void tick(byte b, boolean inputEnabled) {
    }

    boolean onKeyTyped(int key, int guard, char c) {
        return false;
    }

    void paintScreen(int i, boolean z) {
    }

    void clearSprites(boolean z, int i) {
    }

    int computeWidth(int i, int width) {
        return width;
    }

    void redraw(int guard) {
        redraws++;
    }

    void setScroll(int bottom, int top, int guard) {
        scrollBottom = bottom;
        scrollTop = top;
    }
}

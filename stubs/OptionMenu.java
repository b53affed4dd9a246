// Stands in for the game client's class OptionMenu: a right-click menu of (code, text) options.
public class OptionMenu {
    // The last selectSlot call's slot and value.
    static Object[] lastSlot;
    FontSet font;
    boolean open;
    final java.util.List<Integer> codes = new java.util.ArrayList<>();
    final java.util.List<String> texts = new java.util.ArrayList<>();
    // The index of the option the player picked, or -1.
    int selected = -1;

    OptionMenu(FontSet font) {
        this.font = font;
    }

    void setEnabled(int guard, boolean open) {
        this.open = open;
    }

    void addOption(int guard, int code, String text) {
        codes.add(code);
        texts.add(text);
    }

    // The picked option's code, or -1 when none is picked. The stand-in ignores the flag.
    int selectedAction(byte guard, boolean flag) {
        return selected >= 0 && selected < codes.size() ? codes.get(selected) : -1;
    }

    boolean isOpen(int guard) {
        return open;
    }

    static void selectSlot(int slot, byte guard, int value) {
        lastSlot = new Object[] { slot, value };
    }
}

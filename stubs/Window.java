// Stands in for the game client's class Window: whether the window has focus.
public class Window {
    static boolean focused = true;

    static boolean isFocused(int guard) {
        return focused;
    }
}

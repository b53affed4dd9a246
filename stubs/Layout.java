// Stands in for the game client's class Layout: a widget's layout, plus screen layout values.
public class Layout {
    static int centerX;

    // The stand-in lays out no extra offset.
    static int offset(byte guard, int index, int gap) {
        return 0;
    }
}

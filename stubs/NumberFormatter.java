// Stands in for the game client's class NumberFormatter: a number as text.
public class NumberFormatter {
    /** The decimal digits of the value, with a minus sign when negative. */
    static String format(int value, int guard) {
        return Integer.toString(value);
    }

    static String formatNumber(int value, int guard) {
        return format(value, guard);
    }
}

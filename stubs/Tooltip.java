// Stands in for the game client's class Tooltip: the tooltip text on show, and the profile chosen through it.
public class Tooltip {
    static String text;
    static Profile selected;

    static void show(byte guard, String value) {
        text = value;
    }

    static void select(byte guard, Profile profile) {
        selected = profile;
    }
}

// Stands in for the game client's class NameFormatter: the display form of a player name.
public class NameFormatter {
    /** The stand-in shows names as they are stored. */
    static String format(boolean guard, String name) {
        return name;
    }
}

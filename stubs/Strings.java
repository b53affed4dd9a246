// Stands in for the game client's class Strings.
public class Strings {
    static String alternateDescription = "Alternate qualifier";
}

// Stands in for the game client's class Highlights: a text.
public class Highlights {
    static String text = "Flagged";
}

// Stands in for the game client's class FirstModeHelp.
public class FirstModeHelp {
    static String text = "First mode: help";
}

// Stands in for the game client's class SecondModeHelp.
public class SecondModeHelp {
    static String text = "Second mode: help";
}

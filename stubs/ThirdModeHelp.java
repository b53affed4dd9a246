// Stands in for the game client's class ThirdModeHelp.
public class ThirdModeHelp {
    static String text = "Third mode: help";
}

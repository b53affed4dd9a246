// Stands in for the game client's class HelpText: the help line under a slot.
public class HelpText {
    static String text = "";
}

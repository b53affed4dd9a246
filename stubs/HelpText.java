// Stands in for the game client's class HelpText.
public class HelpText {
}

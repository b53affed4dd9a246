// Stands in for the game client's class FirstModeHelp.
public class FirstModeHelp {
}

// Stands in for the game client's class ThirdModeHelp.
public class ThirdModeHelp {
}

// Stands in for the game client's class ScreenBase.
public class ScreenBase {
}

// Stands in for the game client's class ClosedSpectateText.
public class ClosedSpectateText {
}

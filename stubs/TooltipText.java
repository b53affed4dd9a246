// Stands in for the game client's class TooltipText.
public class TooltipText {
}

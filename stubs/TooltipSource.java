// Stands in for the game client's class TooltipSource.
public class TooltipSource {
}

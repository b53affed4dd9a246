// Stands in for the game client's class TooltipGrid.
public class TooltipGrid {
}

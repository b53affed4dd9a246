// Stands in for the game client's class TooltipColumns.
public class TooltipColumns {
}

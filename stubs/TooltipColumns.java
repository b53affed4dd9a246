// Stands in for the game client's class TooltipColumns: the tooltip grid column by item type.
public class TooltipColumns {
    static int[] byType;
}

// Stands in for the game client's class TooltipGrid: the tooltip grid by item index and column.
public class TooltipGrid {
    static Tooltipper[][] cells;
}

// Stands in for the game client's class Tooltip.
public class Tooltip {
}

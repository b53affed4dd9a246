// Stands in for the game client's class RowMetrics: the list row height.
public class RowMetrics {
    static int rowHeight;
}

// Stands in for the game client's class RowMetrics.
public class RowMetrics {
}

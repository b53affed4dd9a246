// Stands in for the game client's class TextMetrics.
public class TextMetrics {
}

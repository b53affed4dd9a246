// Stands in for the game client's class Metrics.
public class Metrics {
}

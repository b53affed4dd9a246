// Stands in for the game client's class Metrics: the baseline of the marker row.
public class Metrics {
    static int baseY;
}

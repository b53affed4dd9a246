// Stands in for the game client's class RangeReader.
public class RangeReader {
}

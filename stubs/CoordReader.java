// Stands in for the game client's class CoordReader.
public class CoordReader {
}

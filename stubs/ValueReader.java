// Stands in for the game client's class ValueReader.
public class ValueReader {
}

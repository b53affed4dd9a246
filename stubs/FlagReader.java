// Stands in for the game client's class FlagReader.
public class FlagReader {
}

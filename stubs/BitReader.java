// Stands in for the game client's class BitReader.
public class BitReader {
}

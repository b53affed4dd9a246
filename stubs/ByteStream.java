// Stands in for the game client's class ByteStream.
public class ByteStream {
}

// Stands in for the game client's class Compression.
public class Compression {
}

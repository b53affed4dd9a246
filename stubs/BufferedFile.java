// Stands in for the game client's class BufferedFile.
public class BufferedFile {
}

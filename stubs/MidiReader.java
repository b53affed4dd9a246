// Stands in for the game client's class MidiReader.
public class MidiReader {
}

// Stands in for the game client's class MidiPlayer.
public class MidiPlayer {
}

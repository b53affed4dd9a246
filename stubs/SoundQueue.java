// Stands in for the game client's class SoundQueue.
public class SoundQueue {
}

// Stands in for the game client's class MusicQueue.
public class MusicQueue {
}

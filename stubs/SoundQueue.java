// Stands in for the game client's class SoundQueue: the playing sounds.
public class SoundQueue {
    static Labels2 active = new Labels2();
}

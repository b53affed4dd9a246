// Stands in for the game client's class MusicQueue: the playing music tracks, null when there is no music.
public class MusicQueue {
    static Labels2 tracks;
}

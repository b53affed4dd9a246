// Stands in for the game client's class SoundStream: a playing stream, whether it still runs, and its volume.
public class SoundStream {
    boolean active = true;
    int volume;

    final boolean isActive(byte guard) {
        return active;
    }

    final void setVolume(int volume) {
        this.volume = volume;
    }
}

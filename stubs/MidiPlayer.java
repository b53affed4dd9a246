// Stands in for the game client's class MidiPlayer: the music player's per-channel volumes.
public class MidiPlayer {
    static MidiPlayer instance;

    final int[] channelVolumes = new int[16];

    final void setChannelVolume(int channel, int volume, byte guard) {
        channelVolumes[channel] = volume;
    }
}

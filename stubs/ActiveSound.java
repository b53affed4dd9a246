// Stands in for the game client's class ActiveSound: a queued sound with its stream and base volume.
public class ActiveSound extends ListNode {
    static String systemPrefix;

    SoundStream stream = new SoundStream();
    SoundStream channel = stream;
    int baseVolume;

    final void remove(byte guard) {
        detach();
    }
}

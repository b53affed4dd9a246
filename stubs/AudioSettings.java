// Stands in for the game client's class AudioSettings: the sound volume setting.
public class AudioSettings {
    static int volume;
}

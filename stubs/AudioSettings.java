// Stands in for the game client's class AudioSettings.
public class AudioSettings {
}

// Stands in for the game client's class SoundOptions.
public class SoundOptions {
    static ConfigValue volume;
}

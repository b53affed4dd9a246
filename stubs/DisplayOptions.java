// Stands in for the game client's class DisplayOptions.
public class DisplayOptions {
    static ConfigValue quality;
}

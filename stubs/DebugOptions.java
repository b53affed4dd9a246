// Stands in for the game client's class DebugOptions.
public class DebugOptions {
    static boolean enabled;
}

// Stands in for the game client's class DebugFlags.
public class DebugFlags {
    static boolean strict;
}

// Stands in for the game client's class ScreenFlags.
public class ScreenFlags {
    static boolean dirty;
}

// Stands in for the game client's class FirstModeStats.
public class FirstModeStats {
    static int played;
}

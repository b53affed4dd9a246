// Stands in for the game client's class SecondModeStats.
public class SecondModeStats {
    static int played;
}

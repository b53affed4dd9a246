// Stands in for the game client's class ThirdModeStats.
public class ThirdModeStats {
    static int played;
}

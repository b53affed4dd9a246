// Stands in for the game client's class StartRows.
public class StartRows {
    static int[] values;
}

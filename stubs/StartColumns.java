// Stands in for the game client's class StartColumns.
public class StartColumns {
    static int[] values;
}

// Stands in for the game client's class TypeRanks: the rank by item type.
public class TypeRanks {
    static int[] ranks;
}

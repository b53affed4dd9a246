// Stands in for the game client's class TypeValues: the value by item type.
public class TypeValues {
    static int[] values;
}

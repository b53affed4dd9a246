// Stands in for the game client's class ItemNames: the item names by index.
public class ItemNames {
    static String[] names;
}

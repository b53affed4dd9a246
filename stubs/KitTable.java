// Stands in for the game client's class KitTable: the kit chosen.
public class KitTable {
    static int selected;
}

// Stands in for the game client's class KitTable.
public class KitTable {
}

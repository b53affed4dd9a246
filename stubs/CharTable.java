// Stands in for the game client's class CharTable.
public class CharTable {
}

// Stands in for the game client's class EntryTable.
public class EntryTable {
}

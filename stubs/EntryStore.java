// Stands in for the game client's class EntryStore, the same table as EntryTable.
public class EntryStore extends EntryTable {
}

// Stands in for the game client's class EntryTable: the shared entry table and the match being played.
public class EntryTable {
    static Entry[] entries;
    static Match match;

    static void setEntries(Entry[] table) {
        entries = table;
    }

    static Entry[] getEntries() {
        return entries;
    }

    static int getEntryCount() {
        return entries.length;
    }
}

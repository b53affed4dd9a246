/**
 * Gets or replaces the static EntryTable.entries array reference; getENLength throws
 * NullPointerException while that reference is null.
 */
final class FnEHelper {

    static void setEN(Entry[] value) {
        EntryTable.entries = value;
    }

    static Entry[] getEN() {
        return EntryTable.entries;
    }

    static int getENLength() {
        return EntryTable.entries.length;
    }
}

// Stands in for the game client's class EntryStore.
public class EntryStore {
}

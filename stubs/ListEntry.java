// Stands in for the game client's class ListEntry.
public class ListEntry {
}

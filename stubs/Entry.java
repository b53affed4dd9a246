// Stands in for the game client's class Entry.
public class Entry {
    int value;
}

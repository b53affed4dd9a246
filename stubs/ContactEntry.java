// Stands in for the game client's class ContactEntry.
public class ContactEntry {
}

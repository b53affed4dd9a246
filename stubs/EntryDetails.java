// Stands in for the game client's class EntryDetails.
public class EntryDetails {
    static String[] details;
}

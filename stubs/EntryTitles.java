// Stands in for the game client's class EntryTitles.
public class EntryTitles {
    static String[] titles;
}

// Stands in for the game client's class Notices: the offline notice.
public class Notices {
    static String offline;
}

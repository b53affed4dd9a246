// Stands in for the game client's class RowActions: acts on a clicked row; the stand-in keeps the row and name.
public class RowActions {
    static FriendRow clickedRow;
    static String clickedName;

    static void click(FriendRow row, boolean guard, UiPanel pane, int option, String name, Object target, long id, Object extra, int slot) {
        clickedRow = row;
        clickedName = name;
    }
}

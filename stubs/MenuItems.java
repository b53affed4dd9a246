// Stands in for the game client's class MenuItems.
public class MenuItems {
    static String[] labels = {};
}

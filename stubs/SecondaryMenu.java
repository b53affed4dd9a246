// Stands in for the game client's class SecondaryMenu: the secondary context menu options.
public class SecondaryMenu {
    static String[] options;
}

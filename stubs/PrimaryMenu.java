// Stands in for the game client's class PrimaryMenu: the primary context menu options.
public class PrimaryMenu {
    static String[] options;
}

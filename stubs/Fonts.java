// Stands in for the game client's class Fonts: the loaded fonts and the kit names.
public class Fonts {
    static FontSet main = new FontSet(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 12));
    static FontSet small = new FontSet();
    static FontSet chat = new FontSet();
    static String[] kitNames = {"Kit 1", "Kit 2", "Kit 3", "Kit 4", "Kit 5", "Kit 6", "Kit 7"};
}

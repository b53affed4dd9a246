// Stands in for the game client's class MenuColors: the menu highlight colour.
public class MenuColors {
    static int highlight;
}

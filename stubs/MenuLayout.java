// Stands in for the game client's class MenuLayout.
public class MenuLayout {
    static int top;
}

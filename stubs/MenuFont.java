// Stands in for the game client's class MenuFont.
public class MenuFont {
    static int height;
}

// Stands in for the game client's class MenuStyle: the context menu style and padding.
public class MenuStyle {
    static TextComponent style;
    static int padding;
}

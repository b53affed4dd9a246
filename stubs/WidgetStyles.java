// Stands in for the game client's class WidgetStyles: the list style.
public class WidgetStyles {
    static TextComponent listStyle;
}

// Stands in for the game client's class WidgetStyles.
public class WidgetStyles {
}

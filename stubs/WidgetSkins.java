// Stands in for the game client's class WidgetSkins.
public class WidgetSkins {
}

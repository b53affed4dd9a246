// Stands in for the game client's class WidgetSkins: the list background panel.
public class WidgetSkins {
    static UiPanel listSkin;
}

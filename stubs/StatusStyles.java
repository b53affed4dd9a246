// Stands in for the game client's class StatusStyles: the row status style.
public class StatusStyles {
    static TextComponent statusStyle;
}

// Stands in for the game client's class RowStyles: the row name style.
public class RowStyles {
    static TextComponent nameStyle;
}

// Stands in for the game client's class TooltipText: a text template.
public class TooltipText {
    static String kitFormat = "Kit: <%0>";
}

// Stands in for the game client's class ContextMenu: a menu of options opened at a button.
public class ContextMenu {
    final int x, y, width, height;
    final String[] options;
    final TextComponent style;
    final int colour, highlight;

    ContextMenu(int x, int y, int width, int height, String[] options, TextComponent style, int colour, int highlight) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.options = options;
        this.style = style;
        this.colour = colour;
        this.highlight = highlight;
    }
}

// Stands in for the game client's class UiContainer: a widget with a background panel and an origin.
public class UiContainer extends UiElement {
    UiPanel background;
    TextComponent style;
    int left;
    int top;
    ListEntry selectedEntry;

    UiContainer(int left, int top, TextComponent style, UiPanel background, Object data, Object extra) {
        this.left = left;
        this.top = top;
        this.style = style;
        this.background = background;
    }
}

// Stands in for the game client's class UiElement.
public class UiElement {
}

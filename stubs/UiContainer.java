// Stands in for the game client's class UiContainer.
public class UiContainer {
}

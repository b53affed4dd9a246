// Stands in for the game client's class UiPanel.
public class UiPanel {
}

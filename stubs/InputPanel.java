// Stands in for the game client's class InputPanel.
public class InputPanel {
}

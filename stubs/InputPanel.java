// Stands in for the game client's class InputPanel: the chat input panel.
public class InputPanel {
    static TextComponent widget = new TextComponent(0L, null);
}

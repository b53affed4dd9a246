// Stands in for the game client's class ChatPanel.
public class ChatPanel {
}

// Stands in for the game client's chat log (the type of ChatPanel.log is never named): a line count and the lines.
public class ChatLog {
    int count;
    Labels2 entries = new Labels2();
}

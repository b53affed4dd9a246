// Stands in for the game client's class SendButton: the chat send button.
public class SendButton {
    static Handler button;
}

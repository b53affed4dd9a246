// Stands in for the game client's class ChatText.
public class ChatText {
}

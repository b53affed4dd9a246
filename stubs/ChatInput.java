// Stands in for the game client's class ChatInput.
public class ChatInput {
}

// Stands in for the game client's class ChatOptions.
public class ChatOptions {
}

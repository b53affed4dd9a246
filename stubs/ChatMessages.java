// Stands in for the game client's class ChatMessages.
public class ChatMessages {
}

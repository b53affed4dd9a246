// Stands in for the game client's class ChatState.
public class ChatState {
}

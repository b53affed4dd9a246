// Stands in for the game client's class ChatLayout.
public class ChatLayout {
}

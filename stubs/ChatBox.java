// Stands in for the game client's class ChatBox.
public class ChatBox {
}

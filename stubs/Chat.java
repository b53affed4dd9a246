// Stands in for the game client's class Chat.
public class Chat {
}

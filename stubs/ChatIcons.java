// Stands in for the game client's class ChatIcons.
public class ChatIcons {
}

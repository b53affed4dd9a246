// Stands in for the game client's class ChatFlags.
public class ChatFlags {
}

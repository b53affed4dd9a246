// Stands in for the game client's class ChatFilter.
public class ChatFilter {
}

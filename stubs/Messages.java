// Stands in for the game client's class Messages.
public class Messages {
}

// Stands in for the game client's class Handler.
public class Handler {
}

// Stands in for the game client's class InputHandler.
public class InputHandler {
}

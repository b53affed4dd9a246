// Stands in for the game client's class KeyboardInput.
public class KeyboardInput {
}

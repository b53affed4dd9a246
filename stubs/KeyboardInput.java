// Stands in for the game client's class KeyboardInput.
public class KeyboardInput {
    static KeyboardInput instance = new KeyboardInput();
}

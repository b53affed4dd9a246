// Stands in for the game client's class MouseInput.
public class MouseInput {
    static MouseInput instance = new MouseInput();
}

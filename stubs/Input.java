// Stands in for the game client's class Input.
public class Input {
}

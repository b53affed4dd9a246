// Stands in for the game client's class InputBuffer.
public class InputBuffer {
}

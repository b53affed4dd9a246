// Stands in for the game client's class InputBuffer: the typed chat text.
public class InputBuffer {
    static StringBuilder text = new StringBuilder();
}

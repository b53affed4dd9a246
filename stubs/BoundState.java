// Stands in for the game client's class BoundState: the bound widget and its label.
public class BoundState {
    static Handler handler;
    static String label;
}

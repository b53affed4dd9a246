// Stands in for the game client's class GlobalState: a shared widget reference.
public class GlobalState {
    static Handler handler;
}

// Stands in for the game client's interface Listener.
public interface Listener {
}

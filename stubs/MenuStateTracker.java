// Stands in for the game client's class MenuStateTracker.
public class MenuStateTracker {
}

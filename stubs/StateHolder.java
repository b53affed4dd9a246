// Stands in for the game client's class StateHolder.
public class StateHolder {
}

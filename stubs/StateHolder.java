// Stands in for the game client's class StateHolder: a holder of configuration state.
public class StateHolder {
}

// Stands in for the game client's class ModeState.
public class ModeState {
}

// Stands in for the game client's class StartupState.
public class StartupState {
}

// Stands in for the game client's class MenuState.
public class MenuState {
}

// Stands in for the game client's class MenuActions.
public class MenuActions {
}

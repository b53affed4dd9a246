// Stands in for the game client's class Actions.
public class Actions {
}

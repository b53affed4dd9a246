// Stands in for the game client's class ClientActions.
public class ClientActions {
}

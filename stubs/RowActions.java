// Stands in for the game client's class RowActions.
public class RowActions {
}

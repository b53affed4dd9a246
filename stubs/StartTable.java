// Stands in for the game client's class StartTable.
public class StartTable {
}

// Stands in for the game client's class TrigTable.
public class TrigTable {
}

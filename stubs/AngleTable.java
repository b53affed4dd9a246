// Stands in for the game client's class AngleTable.
public class AngleTable {
}

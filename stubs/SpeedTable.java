// Stands in for the game client's class SpeedTable.
public class SpeedTable {
}

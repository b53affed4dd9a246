// Stands in for the game client's class DeltaCoder.
public class DeltaCoder {
}

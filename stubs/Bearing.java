// Stands in for the game client's class Bearing.
public class Bearing {
}

// Stands in for the game client's class Orientation.
public class Orientation {
}

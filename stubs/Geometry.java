// Stands in for the game client's class Geometry.
public class Geometry {
}

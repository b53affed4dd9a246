// Stands in for the game client's class Markers.
public class Markers {
}

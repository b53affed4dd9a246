// Stands in for the game client's class Zoom.
public class Zoom {
}

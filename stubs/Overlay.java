// Stands in for the game client's class Overlay.
public class Overlay {
}

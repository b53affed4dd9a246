// Stands in for the game client's class Viewport.
public class Viewport {
}

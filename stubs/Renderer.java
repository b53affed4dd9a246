// Stands in for the game client's class Renderer.
public class Renderer {
}

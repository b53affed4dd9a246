// Stands in for the game client's class ModelRenderable.
public class ModelRenderable {
}

// Stands in for the game client's class ModelRenderable: the base of models ready to draw.
public class ModelRenderable {
}

// Stands in for the game client's class Rasterizer.
public class Rasterizer {
}

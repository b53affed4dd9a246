// Stands in for the game client's class Rasteriser.
public class Rasteriser {
}

// Stands in for the game client's class Raster2D.
public class Raster2D {
}

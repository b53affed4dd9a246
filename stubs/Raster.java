// Stands in for the game client's class Raster.
public class Raster {
}

// Stands in for the game client's class Sync, the same raster as Screen.
public class Sync extends Screen {
}

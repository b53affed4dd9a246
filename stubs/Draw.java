// Stands in for the game client's class Draw, the same raster as Screen.
public class Draw extends Screen {
}

// Stands in for the game client's class Clip, the same raster as Screen.
public class Clip extends Screen {
}

// Stands in for the game client's class Frames.
public class Frames {
    static Raster[][] parts;
}

// Stands in for the game client's class Rasterizer, the same 3D rasteriser as Rasteriser.
public class Rasterizer extends Rasteriser {}

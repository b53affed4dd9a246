// Stands in for the game client's class TileSource: where the rasteriser gets texture tiles (an interface).
public interface TileSource {
    boolean hasTile(boolean flag, int tile);

    boolean hasTileAt(int x, int y);

    int tileLevel(byte level, int tile);

    int[] tilePixels(float scale, byte level, int tile);

    int tileFlags(int x, int tile);
}

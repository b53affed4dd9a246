// Stands in for the game client's interface TileSource.
public interface TileSource {
}

// Stands in for the game client's class OverlayLayer.
public class OverlayLayer {
}

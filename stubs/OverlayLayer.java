// Stands in for the game client's class OverlayLayer.
public class OverlayLayer {
    static String rangeFormat = "<%0> to <%1>";
    static Sprite overlay;
}

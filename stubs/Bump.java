// Stands in for the game client's class Bump: distorts a sprite; the stand-in does nothing.
public class Bump {
    static void apply(Sprite sprite, double x, double y, double z) {
    }
}

// Stands in for the game client's class ScreenProjection: the horizontal world-to-screen mapping.
public class ScreenProjection {
    static int toScreenX(int guard, int x) {
        return Geometry.wrap(guard, x);
    }
}

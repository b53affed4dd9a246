// Stands in for the game client's class Spinner: the waiting animation.
public class Spinner {
    static void draw(int x, int guard, int y) {
        Sprites.frames[(int) (Clock.millis(0) % 600L) * 6 / 600].draw(x - 19, y - 23);
    }
}

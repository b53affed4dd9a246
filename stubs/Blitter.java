// Stands in for the game client's class Blitter: draws packed frames.
public class Blitter {
    static void draw(byte[] data, int x, int y, int w, int h) {
    }

    static void drawScaled(byte[] data, int x, int y, int w, int h, int scaledW, int scaledH) {
    }
}

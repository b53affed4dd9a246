// Stands in for the game client's class TextMetrics: text width in a fixed-width face.
public class TextMetrics {
    // Each character takes half the font size in pixels, rounded up.
    static int width(int size, String text, boolean b) {
        return text.length() * ((size + 1) / 2);
    }
}

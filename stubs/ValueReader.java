// Stands in for the game client's class ValueReader: an unsigned value of a given width.
public class ValueReader {
    static int read(int guard, int width, BitReader in, int unused) {
        return in.readBits(width, 59);
    }
}

// Stands in for the game client's class CoordReader: a signed (two's complement) value of a given width.
public class CoordReader {
    static int read(int width, int guard, BitReader in) {
        return in.readBits(width, 59) << (32 - width) >> (32 - width);
    }
}

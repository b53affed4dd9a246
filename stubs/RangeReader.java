// Stands in for the game client's class RangeReader: a signed value sent short or full.
// A 1 bit is followed by a value of the short width (0 bits: the value is 0), a 0 bit by the full width.
public class RangeReader {
    static int read(BitReader in, int fullWidth, byte guard, int shortWidth) {
        if (FlagReader.read(in, (byte) -39)) {
            return shortWidth == 0 ? 0 : CoordReader.read(shortWidth, -30273, in);
        }
        return CoordReader.read(fullWidth, -30273, in);
    }
}

// Stands in for the game client's class DeltaCoder: a signed value in one of three widths.
// A 0 bit selects the short width; 10 the middle width; 11 the long width.
public class DeltaCoder {
    static int read(byte guard, int shortWidth, BitReader in, int unused, int middleWidth, int longWidth) {
        int width = shortWidth;
        if (FlagReader.read(in, (byte) -39)) {
            width = FlagReader.read(in, (byte) -39) ? longWidth : middleWidth;
        }
        return CoordReader.read(width, -30273, in);
    }
}

// Stands in for the game client's class FlagReader: one bit as a boolean.
public class FlagReader {
    static boolean read(BitReader in, byte guard) {
        return in.readBits(1, 59) == 1;
    }
}

// Stands in for the game client's class BitReader: reads bits, most significant first.
public class BitReader {
    byte[] data;
    int bitPosition;

    BitReader(byte[] data) {
        this.data = data;
    }

    int readBits(int count, int guard) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            int bit = data[bitPosition >> 3] >> (7 - (bitPosition & 7)) & 1;
            value = value << 1 | bit;
            bitPosition++;
        }
        return value;
    }
}

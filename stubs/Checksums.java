// Stands in for the game client's class Checksums: the CRC-32 of the first bytes of an array.
import java.util.zip.CRC32;

public class Checksums {
    static int compute(boolean b, int length, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data, 0, length);
        return (int) crc.getValue();
    }
}

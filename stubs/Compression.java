// Stands in for the game client's class Compression: opens a group container.
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

public class Compression {
    // A container is one byte of kind (0 stored, 1 gzip), a big-endian 4-byte length and that
    // many bytes of body; anything else throws.
    static byte[] decompress(byte[] container, byte guard) {
        ByteStream in = new ByteStream(container);
        int kind = in.readUnsignedByte((byte) 0);
        int length = in.readInt(0);
        if (kind > 1 || length < 0 || length != container.length - 5) {
            throw new IllegalArgumentException("container " + kind + " " + length);
        }
        byte[] body = Arrays.copyOfRange(container, 5, container.length);
        if (kind == 0) {
            return body;
        }
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(body))) {
            return gzip.readAllBytes();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

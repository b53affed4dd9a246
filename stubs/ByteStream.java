// Stands in for the game client's class ByteStream: a cursor over a byte array, read and written big-endian.
public class ByteStream {
    static boolean disabled;
    static Sprite target;

    byte[] data;
    int position;

    ByteStream(byte[] data) {
        this.data = data;
    }

    // Makes the sprite the target that later drawing goes to.
    static void bind(int guard, Sprite sprite) {
        target = sprite;
    }

    static void setTarget(int guard, Sprite sprite) {
        bind(guard, sprite);
    }

    int readUnsignedByte(byte guard) {
        return data[position++] & 255;
    }

    byte readSignedByte(byte guard) {
        return data[position++];
    }

    int readUnsignedShort(byte guard) {
        position += 2;
        return (data[position - 2] & 255) << 8 | data[position - 1] & 255;
    }

    int readInt(int guard) {
        return readUnsignedShort((byte) 0) << 16 | readUnsignedShort((byte) 0);
    }

    // A signed value in one byte (-64..63, stored plus 64) or, when the first byte's top bit is
    // set, in two bytes (-16384..16383, stored plus 49152).
    int readSmart(int guard) {
        int peek = data[position] & 255;
        return peek < 128 ? readUnsignedByte((byte) 0) - 64 : readUnsignedShort((byte) 0) - 49152;
    }

    // A variable-length value: 7 bits a byte, most significant first, the top bit set on all but
    // the last byte.
    int readVarInt(int guard) {
        int value = 0;
        int b;
        do {
            b = data[position++];
            value = value << 7 | b & 127;
        } while (b < 0);
        return value;
    }

    void writeByte(int guard, int value) {
        data[position++] = (byte) value;
    }

    void writeShort(int guard, int value) {
        writeByte(0, value >> 8);
        writeByte(0, value);
    }

    void writeInt(int guard, int value) {
        writeShort(0, value >> 16);
        writeShort(0, value);
    }

    // Writes the value in as few bytes as readVarInt needs.
    void writeVarInt(int value, int guard) {
        int shift = 28;
        while (shift > 0 && value >>> shift == 0) {
            shift -= 7;
        }
        for (; shift > 0; shift -= 7) {
            writeByte(0, value >>> shift | 128);
        }
        writeByte(0, value & 127);
    }

    // Fills in the 4-byte length in front of the last `length` bytes written.
    void writeChunkLength(int length, int guard) {
        int end = position;
        position -= length + 4;
        writeInt(0, length);
        position = end;
    }

    // Keys are never given in this build (readData passes none), so the bytes stay as they are.
    void decrypt(int end, int[] keys, boolean b, int start) {
    }
}

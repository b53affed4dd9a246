// Stands in for the game client's class Packing: takes back the bytes ScreenHolder.pack kept.
public class Packing {
    static byte[] unpack(Object packed, boolean copy, int guard) {
        byte[] data = (byte[]) packed;
        return copy && data != null ? data.clone() : data;
    }
}

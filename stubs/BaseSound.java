// Stands in for the game client's class BaseSound: base of the sound resources.
public class BaseSound {
    static void appendBits(int value, int guard, int count, StringBuilder out) {
        for (int i = count - 1; i >= 0; i--) {
            out.append((char) ('0' + (value >> i & 1)));
        }
    }
}

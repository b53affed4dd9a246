// Stands in for the game client's class FixedFormat: a 16.16 value as decimal text.
// scale is the number of fraction steps shown (100: two decimals).
public class FixedFormat {
    static StringBuilder append(int fixed, int scale, StringBuilder out) {
        long value = fixed;
        if (value < 0) {
            out.append('-');
            value = -value;
        }
        out.append(value >> 16);
        if (scale > 1) {
            String digits = Long.toString(scale - 1);
            String fraction = Long.toString(((value & 0xffff) * scale) >> 16);
            out.append('.');
            for (int i = fraction.length(); i < digits.length(); i++) {
                out.append('0');
            }
            out.append(fraction);
        }
        return out;
    }
}

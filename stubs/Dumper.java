// Stands in for the game client's class Dumper: writes 16.16 fixed-point numbers as text.
public class Dumper {
    // Appends the value rounded to 1/precision, e.g. 0x18000 at 100 gives "1.5".
    static void append(int value, int precision, StringBuilder out) {
        out.append(Math.round(value * (double) precision / 65536.0) / (double) precision);
    }
}

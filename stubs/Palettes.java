// Stands in for the game client's class Palettes.
public class Palettes {
    static int[] widths;
}

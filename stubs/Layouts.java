// Stands in for the game client's class Layouts.
public class Layouts {
    static int[][] offsets;
}

// Stands in for the game client's class Orientation: whether the pitch is drawn flipped.
public class Orientation {
    static boolean flipped;
}

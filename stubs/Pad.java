// Stands in for the game client's class Pad: the gap between marker icons.
public class Pad {
    static int gap;
}

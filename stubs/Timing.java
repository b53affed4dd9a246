// Stands in for the game client's class Timing: the pointer's x in world units.
public class Timing {
    static int value;

    static int elapsed(int guard) {
        return value;
    }
}

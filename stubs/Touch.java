// Stands in for the game client's class Touch: the pointer's y in world units.
public class Touch {
    static int value;

    static int pressed(boolean guard) {
        return value;
    }
}

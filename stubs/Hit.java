// Stands in for the game client's class Hit: the room's hit test; the stand-in answers from its flag.
public class Hit {
    static boolean hit;

    static boolean test(int x, int radius, int y, boolean strict, int self, int range, int width) {
        return hit;
    }
}

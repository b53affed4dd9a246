// Stands in for the game client's class Hints: the tutorial hint last asked for.
public class Hints {
    static int[] shown;

    static void show(int id, int x, int y, int duration) {
        shown = new int[] {id, x, y, duration};
    }
}

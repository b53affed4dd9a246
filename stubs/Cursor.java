// Stands in for the game client's class Cursor: the cursor state and the message id shown at it.
public class Cursor {
    static int state;
    static int message = -1;

    static void show(byte guard, int id) {
        message = id;
    }
}

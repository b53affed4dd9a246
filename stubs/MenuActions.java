// Stands in for the game client's class MenuActions: the menu's action ids; keeps the last action run.
public class MenuActions {
    static int[] ids = {};
    // The value of the last perform call; null until called.
    static Integer last;

    static void perform(int guard, int value) {
        last = value;
    }
}

// Stands in for the game client's class Actions: the action code for each kind of action.
public class Actions {
    static int[] codes = new int[16];

    static int lookup(byte guard, int kind) {
        return codes[kind];
    }
}

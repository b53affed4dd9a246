// Stands in for the game client's class MenuScreen: a command; it keeps what it was given.
public class MenuScreen {
    // The arguments of the last call, guards left out; null until called.
    static Object[] last;

    static void show(int guard) {
        last = new Object[0];
    }
}

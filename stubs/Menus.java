// Stands in for the game client's class Menus: the main menu's state and the error it was last told to show.
public class Menus {
    static Menus main = new Menus();
    static int error;

    int kits;

    static void showError(int guard, int code, int detail) {
        error = code;
    }
}

// Stands in for the game client's class Colors: the status names.
public class Colors {
    static String[] names = {"Status 1", "Status 2", "Status 3", "Status 4"};
}

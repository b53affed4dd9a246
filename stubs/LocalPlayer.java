// Stands in for the game client's class LocalPlayer.
public class LocalPlayer {
    static long id;
    static String name;
    static Object team;
}

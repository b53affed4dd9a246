// Stands in for the game client's class Limits: timing limits by action.
public class Limits {
    static int[] limits = new int[16];
}

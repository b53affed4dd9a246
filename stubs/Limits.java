// Stands in for the game client's class Limits: timing limits by action.
public class Limits {
    /** Every action's limit is 64 ticks. */
    static int[] limits = new int[16];

    static {
        java.util.Arrays.fill(limits, 64);
    }
}

// Stands in for the game client's class Mouse: wheel turn, grab, and the settle threshold.
public class Mouse {
    static int wheel;
    static boolean grabbed;
    static int threshold;
}

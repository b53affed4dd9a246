// Stands in for the game client's class Fullscreen: whether full screen is on.
public class Fullscreen {
    static boolean active;
}

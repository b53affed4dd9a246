// Stands in for the game client's class DisplayMode: the display mode.
public class DisplayMode {
    static int mode;
}

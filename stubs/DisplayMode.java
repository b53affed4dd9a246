// Stands in for the game client's class DisplayMode.
public class DisplayMode {
}

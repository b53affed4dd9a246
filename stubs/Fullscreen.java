// Stands in for the game client's class Fullscreen.
public class Fullscreen {
}

// Stands in for the game client's class Display.
public class Display {
}

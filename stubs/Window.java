// Stands in for the game client's class Window.
public class Window {
}

// Stands in for the game client's class Screen.
public class Screen {
}

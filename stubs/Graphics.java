// Stands in for the game client's class Graphics.
public class Graphics {
}

// Stands in for the game client's class Painter.
public class Painter {
}

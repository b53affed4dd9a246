// Stands in for the game client's class Panel.
public class Panel {
}

// Stands in for the game client's class Colors.
public class Colors {
}

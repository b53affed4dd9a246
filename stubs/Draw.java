// Stands in for the game client's class Draw.
public class Draw {
}

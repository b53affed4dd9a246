// Stands in for the game client's class Highlights.
public class Highlights {
}

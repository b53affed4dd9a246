// Stands in for the game client's class Kickabout.
public class Kickabout {
}

// Stands in for the game client's class Actor.
public class Actor {
}

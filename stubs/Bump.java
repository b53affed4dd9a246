// Stands in for the game client's class Bump.
public class Bump {
}

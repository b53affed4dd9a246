// Stands in for the game client's class Sprites.
public class Sprites {
}

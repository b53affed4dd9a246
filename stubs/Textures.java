// Stands in for the game client's class Textures.
public class Textures {
}

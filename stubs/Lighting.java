// Stands in for the game client's class Lighting.
public class Lighting {
}

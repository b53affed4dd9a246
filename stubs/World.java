// Stands in for the game client's class World.
public class World {
}

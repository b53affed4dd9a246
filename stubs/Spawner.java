// Stands in for the game client's class Spawner.
public class Spawner {
}

// Stands in for the game client's class Rng.
public class Rng {
}

// Stands in for the game client's class RandomSource.
public class RandomSource {
}

// Stands in for the game client's class Rng: non-negative random numbers.
public class Rng {
    static final java.util.Random random = new java.util.Random();

    static long next(int guard) {
        return random.nextLong() & Long.MAX_VALUE;
    }
}

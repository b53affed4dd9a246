// Stands in for the game client's class Numbers: number helpers.
public class Numbers {
    /** The value kept between 0 and max. */
    static int limit(int max, int value, byte guard) {
        return value < 0 ? 0 : Math.min(value, max);
    }
}

// Stands in for the game client's class RandomSource: the nearest of eight facings for an angle.
// Angle 0 points along +x (facing bit 8), a quarter turn along +y (facing bit 1).
public class RandomSource {
    static final int[] FACINGS = {8, 8 | 1, 1, 1 | 2, 2, 2 | 4, 4, 4 | 8};

    static int directionFor(int angle, int guard) {
        return FACINGS[(angle + 512 >> 10) & 7];
    }
}

// Stands in for the game client's class AngleMath: an angle (8192 a turn) to a facing, as RandomSource.directionFor.
public class AngleMath {
    static int convert(int angle, int guard) {
        return RandomSource.directionFor(angle, guard);
    }
}

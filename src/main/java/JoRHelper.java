/**
 * Forwards value and range unchanged to RangeMapper.map and returns its result.
 */
final class JoRHelper {

    static int mapIndex(int value, int range) {
        return RangeMapper.map(value, range);
    }
}

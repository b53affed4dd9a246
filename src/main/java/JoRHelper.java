final class JoRHelper {

    static int mapIndex(int x0, int x1) {
        // The two arguments are passed to RangeMapper.map in the same order.
        return RangeMapper.map(x0, x1);
    }
}

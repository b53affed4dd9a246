// Stands in for the game client's class RangeMapper: maps a value into 0..range-1.
public class RangeMapper {
    static int map(int value, int range) {
        return range == 0 ? 0 : Math.floorMod(value, range);
    }
}

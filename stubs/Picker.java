// Stands in for the game client's class Picker: picks one of count slots for a byte value.
public class Picker {
    static int pick(byte value, int count) {
        return count == 0 ? 0 : Math.floorMod(value, count);
    }
}

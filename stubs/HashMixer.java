// Stands in for the game client's class HashMixer: scrambles an int for the state hash.
public class HashMixer {
    static int mix(int guard, int value) {
        value ^= value >>> 16;
        value *= 0x85ebca6b;
        value ^= value >>> 13;
        value *= 0xc2b2ae35;
        return value ^ value >>> 16;
    }
}

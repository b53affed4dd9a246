// Stands in for the game client's class Bits.
public class Bits {
    static int xor(int a, int b) {
        return a ^ b;
    }
}

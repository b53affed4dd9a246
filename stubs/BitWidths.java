// Stands in for the game client's class BitWidths: the number of bits a value needs.
public class BitWidths {
    static int width(int value, boolean guard) {
        return 32 - Integer.numberOfLeadingZeros(value);
    }
}

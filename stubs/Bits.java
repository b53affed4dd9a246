// Stands in for the game client's class Bits.
public class Bits {
}

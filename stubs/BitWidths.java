// Stands in for the game client's class BitWidths.
public class BitWidths {
}

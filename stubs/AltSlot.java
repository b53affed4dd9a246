// Stands in for the game client's class AltSlot.
public class AltSlot {
}

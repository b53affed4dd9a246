// Stands in for the game client's class Slot.
public class Slot {
}

// Stands in for the game client's class SlotMarker.
public class SlotMarker {
}

// Stands in for the game client's class SlotMarker: the marked range and kit.
public class SlotMarker {
    static int top, bottom, kit;

    static void update(byte guard, int top, int bottom, int kit) {
        SlotMarker.top = top;
        SlotMarker.bottom = bottom;
        SlotMarker.kit = kit;
    }
}

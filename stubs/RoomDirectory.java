// Stands in for the game client's class RoomDirectory: the lobby's rooms by slot.
public class RoomDirectory {
    static final java.util.Map<Integer, RoomInfo> rooms = new java.util.HashMap<>();

    static RoomInfo find(int slot, byte guard) {
        return rooms.get(slot);
    }
}

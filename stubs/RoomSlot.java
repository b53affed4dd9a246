// Stands in for the game client's class RoomSlot.
public class RoomSlot {
}

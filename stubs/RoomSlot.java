// Stands in for the game client's class RoomSlot: the lighting of players in a room: light radius, light y, ambient, contrast.
public class RoomSlot {
    static int[] data = new int[4];
}

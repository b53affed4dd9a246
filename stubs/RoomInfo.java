// Stands in for the game client's class RoomInfo: one game room.
public class RoomInfo {
    String name;
    boolean open;
    boolean locked;
    boolean closed;
    boolean joined;
    boolean spectating;
    int playerCount;
    int capacity;
    int hostIndex = -1;
}

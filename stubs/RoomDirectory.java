// Stands in for the game client's class RoomDirectory.
public class RoomDirectory {
}

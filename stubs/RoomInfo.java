// Stands in for the game client's class RoomInfo.
public class RoomInfo {
}

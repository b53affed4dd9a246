// Stands in for the game client's class RoomText.
public class RoomText {
}

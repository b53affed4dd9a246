// Stands in for the game client's class RoomCommand.
public class RoomCommand {
}

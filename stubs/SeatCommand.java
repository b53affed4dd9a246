// Stands in for the game client's class SeatCommand.
public class SeatCommand {
}

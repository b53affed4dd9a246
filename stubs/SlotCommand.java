// Stands in for the game client's class SlotCommand.
public class SlotCommand {
}

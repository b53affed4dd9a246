// Stands in for the game client's class ModeCommand.
public class ModeCommand {
}

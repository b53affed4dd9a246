// Stands in for the game client's class ViewCommand.
public class ViewCommand {
}

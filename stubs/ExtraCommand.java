// Stands in for the game client's class ExtraCommand.
public class ExtraCommand {
}

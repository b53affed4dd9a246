// Stands in for the game client's class PlayerCommand.
public class PlayerCommand {
}

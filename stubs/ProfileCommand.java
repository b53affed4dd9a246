// Stands in for the game client's class ProfileCommand.
public class ProfileCommand {
}

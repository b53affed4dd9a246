// Stands in for the game client's class PlayerCopy.
public class PlayerCopy {
}

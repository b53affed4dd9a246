// Stands in for the game client's class Flags.
public class Flags {
}

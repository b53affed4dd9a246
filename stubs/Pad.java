// Stands in for the game client's class Pad.
public class Pad {
}

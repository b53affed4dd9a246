// Stands in for the game client's class Timing.
public class Timing {
}

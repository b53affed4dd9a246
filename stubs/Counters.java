// Stands in for the game client's class Counters.
public class Counters {
}

// Stands in for the game client's class Counter.
public class Counter {
}

// Stands in for the game client's class Counter: a running count and a label.
public class Counter {
    static int count;
    static String label;
}

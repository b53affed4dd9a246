// Stands in for the game client's class Joiner: joins a room; the stand-in does nothing.
public class Joiner {
    static void apply(boolean hit, int panel, int self, int guard) {
    }
}

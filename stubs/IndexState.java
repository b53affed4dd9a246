// Stands in for the game client's class IndexState: an index and a time stamp.
public class IndexState {
    static int index;
    static long stamp;
}

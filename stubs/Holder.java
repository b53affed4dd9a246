// Stands in for the game client's class Holder: a cache the room reset drops.
public class Holder {
    static Object cache;
}

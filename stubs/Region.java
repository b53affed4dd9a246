// Stands in for the game client's class Region: the region id the client is local to (0 none).
public class Region {
    static int local;

    static boolean isLocal(int id) {
        return local != 0 && local == id;
    }

    static boolean contains(int id) {
        return isLocal(id);
    }
}

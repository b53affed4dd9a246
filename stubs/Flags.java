// Stands in for the game client's class Flags: numbered client flags (100: offline).
public class Flags {
    static final java.util.Set<Integer> set = new java.util.HashSet<>();

    static boolean check(int flag) {
        return set.contains(flag);
    }
}

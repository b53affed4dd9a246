// Stands in for the game client's class Keyboard: the player's own trading state (points, which names are accepted, rejected or pending).
import java.util.HashSet;
import java.util.Set;

public class Keyboard {
    static Keyboard current = new Keyboard();

    int points;
    boolean ready = true;
    /** The free inventory slot, -1 when none. */
    int slot = -1;
    final Set<String> rejected = new HashSet<>(), accepted = new HashSet<>(), pending = new HashSet<>();

    boolean isRejected(int kind, String name) {
        return rejected.contains(name);
    }

    boolean isAccepted(String name, byte guard) {
        return accepted.contains(name);
    }

    boolean isPending(int guard, String name) {
        return pending.contains(name);
    }

    boolean isReady(int guard) {
        return ready;
    }

    int getSlot(int guard) {
        return slot;
    }
}

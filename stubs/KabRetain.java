// Stands in for the game client's class KabRetain: what a player keeps when another's state is copied in.
public class KabRetain {
    static int ease(Player player, int value, int axis) {
        return value;
    }

    static void syncAgeOnCopy(Player player, PlayerCopy source) {
    }

    static boolean forceRetain(Player player, PlayerCopy source) {
        return false;
    }

    static boolean decideKeep(boolean keep, Player player, PlayerCopy source) {
        return keep;
    }
}

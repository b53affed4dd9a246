// Stands in for the game client's class SiteInfo.
public class SiteInfo {
    static String address;
    // The arguments of the last openLink call, the guard left out.
    static Object[] last;

    static void openLink(long playerId, int value, int guard) {
        last = new Object[] { playerId, value };
    }
}

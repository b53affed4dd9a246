// Stands in for the game client's class Profile: one listing's name, flags, prices and loadout.
public class Profile {
    String name;
    boolean hasLimit, flagged, locked, busy;
    long sessionId = -1L;
    int requirement, limit = -1, statusIndex;
    Loadout loadout = new Loadout();
}

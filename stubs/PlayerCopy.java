// Stands in for the game client's class PlayerCopy: the base of a match player.
public class PlayerCopy {
    int state;
    int frameCode;
    int velocity;

    boolean isBlocked(int guard, Player other, int diffX, int diffY) {
        return false;
    }
}

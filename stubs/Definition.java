// Stands in for the game client's class Definition: a decoded definition, and the tutorial's position test.
public class Definition {
    byte[] data;
    boolean extended;

    // Keeps the bytes the definition was decoded from.
    void decode(ByteStream stream, int guard) {
        data = stream.data;
    }

    void markExtended(int guard) {
        extended = true;
    }

    // True when the player is at or past y (16.16) towards east (1) or west (4) along locY, and at
    // or past x towards north (2) or south (8) along locX, for each direction in the mask.
    static boolean reached(int directions, byte guard, int x, Player player, int y) {
        return ((directions & 1) == 0 || player.locY >= y) && ((directions & 4) == 0 || player.locY <= y)
                && ((directions & 2) == 0 || player.locX <= x) && ((directions & 8) == 0 || player.locX >= x);
    }
}

// Stands in for the game client's class Lighting: the per-face light modes given to room players.
public class Lighting {
    static byte[] mode;
}

// Stands in for the game client's class ModeInfo.
public class ModeInfo {
    static int type;
}

// Stands in for the game client's class ModeState: a game mode and whether it is locked.
public class ModeState {
    static ModeState defaultOptions = new ModeState();
    boolean locked;
    int mode;
}

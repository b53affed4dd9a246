// Stands in for the game client's class GameGlobals.
public class GameGlobals {
    static Labels2 labels;
}

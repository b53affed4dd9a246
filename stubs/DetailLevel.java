// Stands in for the game client's class DetailLevel: the graphics detail level.
public class DetailLevel {
    static int level;
}

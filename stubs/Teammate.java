// Stands in for the game client's class Teammate.
public class Teammate {
    static Player player;
}

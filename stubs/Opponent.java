// Stands in for the game client's class Opponent.
public class Opponent {
    static Player player;
}

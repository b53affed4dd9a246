// Stands in for the game client's class World: the name of the player's world.
public class World {
    static String currentName;
}

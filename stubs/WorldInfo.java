// Stands in for the game client's class WorldInfo.
public class WorldInfo {
    static int id;
}

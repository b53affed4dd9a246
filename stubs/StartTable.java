// Stands in for the game client's class StartTable: lowest running speed by role (16.16).
public class StartTable {
    static int[] minSpeed = {131072, 163840, 147456, 155648, 122880};
}

// Stands in for the game client's class SpeedTable: top running speed by role (16.16).
public class SpeedTable {
    static int[] maxSpeed = {180224, 229376, 196608, 212992, 163840};
}

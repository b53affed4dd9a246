// Stands in for the game client's class Tanks: tackle speed by role at tackling 100 (16.16).
public class Tanks {
    static int[] order = {393216, 294912, 327680, 311296, 262144};
}

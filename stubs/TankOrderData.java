// Stands in for the game client's class TankOrderData: the animation sequences by kit variant and state.
public class TankOrderData {
    static int[][][] orders = new int[4][17][12];
}

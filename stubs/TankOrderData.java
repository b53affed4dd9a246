// Stands in for the game client's class TankOrderData.
public class TankOrderData {
}

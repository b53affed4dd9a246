// Stands in for the game client's class Inventory.
public class Inventory {
}

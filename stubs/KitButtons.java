// Stands in for the game client's class KitButtons.
public class KitButtons {
}

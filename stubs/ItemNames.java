// Stands in for the game client's class ItemNames.
public class ItemNames {
}

// Stands in for the game client's class ItemDefs.
public class ItemDefs {
}

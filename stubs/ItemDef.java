// Stands in for the game client's class ItemDef: an item's definition.
public class ItemDef {
}

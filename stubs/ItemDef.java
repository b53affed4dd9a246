// Stands in for the game client's class ItemDef.
public class ItemDef {
}

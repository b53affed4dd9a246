// Stands in for the game client's class ItemDefs: the item definitions by id.
public class ItemDefs {
    static ItemDef[] definitions = new ItemDef[0];
}

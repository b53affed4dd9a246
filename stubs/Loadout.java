// Stands in for the game client's loadout of a Profile (the type is never named): the item ids it carries.
public class Loadout {
    int[] itemIds = new int[0];
}

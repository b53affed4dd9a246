// Stands in for the game client's class Inventory: the profile chosen for the inventory.
public class Inventory {
    static Profile selected;

    static void select(int guard, Profile profile) {
        selected = profile;
    }
}

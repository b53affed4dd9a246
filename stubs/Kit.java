// Stands in for the game client's class Kit: one entry of the kit catalogue.
public class Kit {
    int index;

    Kit(int icon, int model, boolean selectable, long price, String pattern) {
    }
}

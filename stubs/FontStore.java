// Stands in for the game client's class FontStore.
public class FontStore {
    static FontSet defaultFont;
}

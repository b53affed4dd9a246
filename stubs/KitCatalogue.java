// Stands in for the game client's class KitCatalogue.
public class KitCatalogue {
}

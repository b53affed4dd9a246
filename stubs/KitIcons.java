// Stands in for the game client's class KitIcons.
public class KitIcons {
}

// Stands in for the game client's class SecondaryMenu.
public class SecondaryMenu {
}

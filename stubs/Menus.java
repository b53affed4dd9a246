// Stands in for the game client's class Menus.
public class Menus {
}

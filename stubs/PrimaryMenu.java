// Stands in for the game client's class PrimaryMenu.
public class PrimaryMenu {
}

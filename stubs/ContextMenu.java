// Stands in for the game client's class ContextMenu.
public class ContextMenu {
}

// Stands in for the game client's class Popups: the open context menu.
public class Popups {
    static ContextMenu activeMenu;
}

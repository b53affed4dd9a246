// Stands in for the game client's class KitButtons: the kit tab buttons.
public class KitButtons {
    static Handler[] buttons;
}

// Stands in for the game client's class OptionMenu.
public class OptionMenu {
}

// Stands in for the game client's class Buttons.
public class Buttons {
}

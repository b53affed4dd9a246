// Stands in for the game client's class Button.
public class Button {
}

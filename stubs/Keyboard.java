// Stands in for the game client's class Keyboard.
public class Keyboard {
}

// Stands in for the game client's class Touch.
public class Touch {
}

// Stands in for the game client's class Widget.
public class Widget {
}

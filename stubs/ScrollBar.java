// Stands in for the game client's class ScrollBar.
public class ScrollBar {
}

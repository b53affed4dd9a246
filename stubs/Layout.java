// Stands in for the game client's class Layout.
public class Layout {
}

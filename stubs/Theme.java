// Stands in for the game client's class Theme.
public class Theme {
}

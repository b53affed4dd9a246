// Stands in for the game client's class BaseScreen.
public class BaseScreen {
}

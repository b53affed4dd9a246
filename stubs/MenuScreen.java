// Stands in for the game client's class MenuScreen.
public class MenuScreen {
}

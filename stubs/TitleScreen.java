// Stands in for the game client's class TitleScreen.
public class TitleScreen {
}

// Stands in for the game client's class GameFont.
public class GameFont {
}

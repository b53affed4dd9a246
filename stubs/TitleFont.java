// Stands in for the game client's class TitleFont.
public class TitleFont {
}

// Stands in for the game client's class Fonts.
public class Fonts {
}

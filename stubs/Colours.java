// Stands in for the game client's class Colours.
public class Colours {
}

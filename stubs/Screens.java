// Stands in for the game client's class Screens.
public class Screens {
}

// Stands in for the game client's class Tooltipper.
public class Tooltipper {
}

// Stands in for the game client's class Hints.
public class Hints {
}

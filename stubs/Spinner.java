// Stands in for the game client's class Spinner.
public class Spinner {
}

// Stands in for the game client's class OptionSource.
public class OptionSource {
}

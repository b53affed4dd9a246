// Stands in for the game client's class Listener, the same callback as OptionSource.
public interface Listener extends OptionSource {
}

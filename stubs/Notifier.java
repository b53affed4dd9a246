// Stands in for the game client's class Notifier.
public class Notifier {
}

// Stands in for the game client's class Vibrator.
public class Vibrator {
}

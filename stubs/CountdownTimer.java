// Stands in for the game client's class CountdownTimer.
public class CountdownTimer {
}

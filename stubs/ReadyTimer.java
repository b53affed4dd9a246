// Stands in for the game client's class ReadyTimer.
public class ReadyTimer {
}

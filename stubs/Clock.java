// Stands in for the game client's class Clock.
public class Clock {
}

// Stands in for the game client's class ReadyTimer: the ready countdown.
public class ReadyTimer {
    static int ticks;
}
